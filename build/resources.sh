#!/usr/bin/env bash
# Build step run by pom.xml (generate-sources): unpacks each library AAR and puts its classes on the class
# path (target/classes), links the app's resources with the AARs' res through Debian's aapt 1 into
# R.java for the app and every library package (target/gen) and into the resource APK that
# Robolectric loads (target/res.apk), and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/gen"
mkdir -p "$T/gen" "$T/classes" "$T/test-classes/com/android/tools"
res=() pkgs=()
for a in "$T"/aar/*.aar; do
  d="${a%.aar}/"
  if [ ! -d "$d" ]; then
    unzip -qo "$a" -d "$d"
    # aapt 1 reads no <id name=".."/> tag: write it as the <item type="id"> it means
    [ -f "${d}res/values/values.xml" ] && sed -i 's#<id name=\("[^"]*"\)/>#<item type="id" name=\1/>#g' "${d}res/values/values.xml"
  fi
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  if [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ]; then
    res+=(-S "${d}res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)")
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$T/gen" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" ${assets[@]+"${assets[@]}"} --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/res.apk"
root=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$root/$T/res.apk
android_custom_package=com.zoho.stocktracker
PROPS
