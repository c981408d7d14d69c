/*
 * Common base for the app's fragments, mirroring BaseActivity: subclasses supply a layout id and
 * an init step. Error tips are shown by the host activity, which must therefore be a BaseActivity,
 * since the fragment casts requireActivity() to one.
 */
package shou.ji.zhu.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Inflates getLayoutId(), binds the views with ButterKnife, then hands over to init().
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    /**
     * 错误提示，由宿主页面显示
     */
    protected void showErrorTip(View view, String msg) {
        ((BaseActivity) requireActivity()).showErrorTip(view, msg);
    }
}
