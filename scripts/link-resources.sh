#!/usr/bin/env bash
# Build step (run by pom.xml at generate-sources): unpacks the AARs,
# links the app's and the AARs' resources with aapt2 against Debian's framework-res.apk, keeping every
# id that R.java gives, and writes Robolectric's test_config.properties.
#   $1  build directory
set -euo pipefail
B=$1
AAPT2=$(command -v aapt2 || ls /usr/lib/android-sdk/build-tools/*/aapt2 | head -n 1)
FW=/usr/share/android-framework-res/framework-res.apk
R_JAVA=src/main/java/com/torvero/yingfang/R.java

rm -rf "$B/aar" "$B/flat" "$B/generated-sources/r"
mkdir -p "$B/aar" "$B/flat" "$B/generated-sources/r" "$B/classes" "$B/test-classes/com/android/tools"

# AARs: classes onto the class path (aar-classes: a copy for Kotlin, which skips its own output folder), res/ compiled for the link, their packages for R classes.
overlays=(); pkgs=()
for aar in "$B"/aars/*.aar; do
  n=$(basename "$aar" .aar); d="$B/aar/$n"
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && for o in classes aar-classes; do unzip -q -o "$j" -d "$B/$o" -x 'META-INF/*'; done
  done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    "$AAPT2" compile --dir "$d/res" -o "$B/flat/$n.zip"; overlays+=(-R "$B/flat/$n.zip")
  fi
done
"$AAPT2" compile --dir src/main/res -o "$B/flat/app.zip"

# Every entry of R.java (styleable indexes aside) keeps its value.
awk '/public static final class /{t=$5} t!="styleable" && /public static final int /{
  split($5,a,"="); sub(/;.*/,"",a[2]); print "com.torvero.yingfang:" t "/" a[1] " = " a[2]}' "$R_JAVA" >"$B/stable-ids.txt"

assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^com.torvero.yingfang$' | sort -u | paste -sd: -)
"$AAPT2" link -I "$FW" --manifest src/main/AndroidManifest.xml --auto-add-overlay --no-version-vectors \
  --stable-ids "$B/stable-ids.txt" --java "$B/generated-sources/r" --extra-packages "$extra" \
  "${assets[@]}" "${overlays[@]}" -R "$B/flat/app.zip" -o "$B/resources.ap_"
rm -f "$B/generated-sources/r/com/torvero/yingfang/R.java"

cat >"$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$B/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.torvero.yingfang
PROPS
