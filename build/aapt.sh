#!/bin/sh
# Makes R (app and library packages) and the resource apk with Debian's aapt against framework-res.apk ($2),
# and tells Robolectric where they are. $1 is the build folder (target).
set -e
t=$1
res=""
packages=""
for dir in "$t"/aar/*; do
    [ -f "$dir/.res" ] && res="$res -S $dir/res"
    [ -s "$dir/R.txt" ] && packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
mkdir -p "$t/generated-sources/r" "$t/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -I "$2" \
    -J "$t/generated-sources/r" --extra-packages "${packages#:}" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.brarera.indorebusroutesandmap
PROPERTIES
