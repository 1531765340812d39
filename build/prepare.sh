#!/usr/bin/env bash
# Runs at generate-sources: puts each AAR's classes on the class path, runs aapt once for R and the
# resource APK that Robolectric reads, and readies the Kotlin Android Extensions plugin.
set -euo pipefail
T=target
X=$T/aar-x
rm -rf $X; mkdir -p $X $T/classes $T/test-classes $T/generated-sources/r $T/generated-sources/apklib
res=(); pkgs=com.ellenia.direto
for aar in $T/aars/*/*.aar; do
  d=$X/$(basename "$aar" .aar); unzip -qo "$aar" -d "$d"
  out=$T/classes; case "$aar" in */test/*) out=$T/test-classes;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
  if [ -d "$d/res" ] && [ "$out" = $T/classes ]; then
    res+=(-S "$d/res"); pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
  fi
done
for apklib in $T/aars/*/*.apklib; do
  d=$X/apklib; unzip -qo "$apklib" -d $d
  cp -r $d/src/* $T/generated-sources/apklib/
  sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' \
    $T/generated-sources/apklib/com/viewpagerindicator/IcsLinearLayout.java
  res+=(-S $d/res); pkgs="$pkgs:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J $T/generated-sources/r --extra-packages "$pkgs" -F $T/resources.ap_
[ -f $T/tools/kae.jar ] || java -cp $T/tools/asm.jar:$T/tools/asm-commons.jar build/Unshade.java \
  $T/tools/kotlin-android-extensions.jar $T/tools/kae.jar
mkdir -p $T/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
  "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
