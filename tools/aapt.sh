#!/bin/sh
# Run by Maven (exec-maven-plugin, phase generate-sources) in the project dir, after
# maven-dependency-plugin copied the AARs into target/aars/ (test-scoped: target/test-aars/).
#  1. unzips each AAR; its classes.jar (+ libs/*.jar) goes into target/classes
#     (test AARs: into target/test-classes), i.e. onto the compile and test class paths;
#  2. runs aapt once over src/main/res + every AAR's res (overlays), giving R.java for the
#     app and for each library package (from the AAR's AndroidManifest.xml) whose R.txt is
#     non-empty, all with the same ids, and target/resources.ap_ (binary AndroidManifest.xml,
#     resources.arsc, res/, assets/);
#  3. writes com/android/tools/test_config.properties, which tells Robolectric where they are.
set -eu
T=target
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] ||
  { echo "aapt.sh: needs Debian's aapt and android-framework-res (see .ci/run)" >&2; exit 1; }
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res='' pkgs=''
for aar in $T/aars/*.aar $T/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  d=${aar%.aar}
  rm -rf "$d" && unzip -qqo "$aar" -d "$d"
  case $aar in $T/test-aars/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qqo "$j" -d $out; fi
  done
  [ $out = $T/classes ] || continue
  if [ -d "$d"/res ]; then res="$res -S $d/res"; fi
  if [ -s "$d"/R.txt ]; then pkgs="$pkgs:$(pkg_of "$d"/AndroidManifest.xml)"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  -I $FW -J $T/generated-sources/r ${pkgs:+--extra-packages ${pkgs#:}} -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$(pkg_of src/main/AndroidManifest.xml)
EOP
