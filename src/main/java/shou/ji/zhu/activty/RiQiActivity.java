/*
 * Counts the days between two dates the user picks, and lists the XingZuoModel data in a
 * RecyclerView below. Each date field opens a date picker and stores the chosen date as ISO text;
 * the start button reads both fields back, parses them and writes the difference. The fields are
 * bound by ButterKnife in BaseActivity.onCreate before init runs, so init can use them directly.
 */
package shou.ji.zhu.activty;

import android.app.DatePickerDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

import shou.ji.zhu.R;
import shou.ji.zhu.ad.AdActivity;
import shou.ji.zhu.entity.XingZuoModel;

/**
 * 日期计算: the days from a start date to an end date, and the list of date ranges.
 */
public class RiQiActivity extends AdActivity {
    /**
     * Holds the picked start date as text and stays empty until a date is picked. The button
     * parses this text, so anything written here must stay in the ISO form.
     */
    @BindView(R.id.tv_kaishiriqi)
    TextView startDate;
    @BindView(R.id.start)
    ImageView start;
    @BindView(R.id.tv_jieshuriqi)
    TextView endDate;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBarLayout;
    @BindView(R.id.tv_tianshu)
    TextView days;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.banner_view)
    FrameLayout bannerView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_riqi;
    }

    @Override
    protected void init() {
        initTopBar(topBarLayout, "日期计算");
        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(startDate);
            }
        });
        endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(endDate);
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows the tip instead of being parsed, since LocalDate.parse
                // throws on empty text.
                if (startDate.length() == 0 || endDate.length() == 0) {
                    showErrorTip(topBarLayout, "请选择开始和结束日期");
                    return;
                }
                // The count excludes the end date and can be negative: a start one week before the
                // end gives 7, the same dates swapped give -7, and equal dates give 0.
                long between = ChronoUnit.DAYS.between(LocalDate.parse(startDate.getText()), LocalDate.parse(endDate.getText()));
                days.setText(between + "天");
            }
        });
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps the list returned by getData as it is, without copying or changing it.
        list.setAdapter(new XingZuoAdapter(XingZuoModel.getData()));
        showSecondPage_SmallBanner(bannerView);
    }

    /**
     * 选择日期，写成 yyyy-MM-dd
     */
    private void pickDate(final TextView target) {
        // The picker always opens on today's date, not on the date already in the field.
        LocalDate today = LocalDate.now();
        // DatePickerDialog counts months from 0, so today's month value from LocalDate, which
        // counts from 1, is lowered by one.
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month + 1 turns the picker's 0-based month back into LocalDate's 1-based one,
                // and toString writes the ISO form that the start button parses back.
                target.setText(LocalDate.of(year, month + 1, dayOfMonth).toString());
            }
        }, today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth()).show();
    }

    /**
     * Shows each XingZuoModel as one item_xingzuo row holding its three titles; the row count is
     * always the list's size.
     */
    static class XingZuoAdapter extends RecyclerView.Adapter<XingZuoAdapter.Holder> {
        private final List<XingZuoModel> data;

        XingZuoAdapter(List<XingZuoModel> data) {
            this.data = data;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with attachToRoot false leaves adding the row to the RecyclerView, while
            // still using the parent's layout params.
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xingzuo, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            XingZuoModel model = data.get(position);
            holder.title1.setText(model.title1);
            holder.title2.setText(model.title2);
            holder.title3.setText(model.title3);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView title1;
            final TextView title2;
            final TextView title3;

            /**
             * The three TextViews are looked up once per row view, so when rows are reused
             * onBindViewHolder only has to set their text.
             */
            Holder(View itemView) {
                super(itemView);
                title1 = itemView.findViewById(R.id.title1);
                title2 = itemView.findViewById(R.id.title2);
                title3 = itemView.findViewById(R.id.title3);
            }
        }
    }
}
