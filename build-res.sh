#!/bin/sh
# Resource step (Maven's generate-sources): unpacks the AARs that Maven resolved, links the
# resources with Debian's aapt into target/resources.ap_ and compiles the generated R classes.
set -e
T=target
stamp=$( (cat $T/aar-main.txt $T/aar-all.txt src/main/AndroidManifest.xml; find src/main/res -type f | sort | xargs cat) | md5sum)
[ -f $T/res.stamp ] && [ "$(cat $T/res.stamp)" = "$stamp" ] && exit 0
rm -rf $T/aar $T/generated-sources/r && mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
res="" pkgs=""
for aar in $(tr ':' ' ' < $T/aar-all.txt); do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  out=$T/test-classes
  if tr ':' '\n' < $T/aar-main.txt | grep -qx "$aar"; then
    out=$T/classes
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
      res="$res -S $d/res"
    fi
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$out"
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "${pkgs#:}" -F $T/resources.ap_
javac -nowarn -encoding UTF-8 -d $T/classes $(find $T/generated-sources/r -name R.java)
echo "$stamp" > $T/res.stamp
