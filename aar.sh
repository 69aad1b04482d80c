#!/usr/bin/env bash
# Run by Maven: unpacks the aars' classes into target/classes; aapt makes R and target/app.apk.
cd target && mkdir -p gen classes
S= P=com.mivenix.poolrewards
for a in aar/*.aar; do
  d=$a.d; unzip -qo $a -d $d; unzip -qo $d/classes.jar -d classes
  sed -i 's/<id name=/<item type="id" name=/' $d/res/values/values.xml 2>/dev/null
  [ -d $d/res ] && S="$S -S $d/res" && P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.apk --extra-packages $P
