#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks each AAR's classes into the class path and has aapt build
# R (for the app, the maker's library package and each AAR) and the resource table Robolectric loads.
set -e
cd "$(dirname "$0")"
t=target
rm -rf $t/aar-x
mkdir -p $t/aar-x $t/classes $t/aar-test-classes $t/generated-sources/r
res=()
pkgs=com.jalbevia.aispromotion
for a in $t/aars/*.aar; do
  n=$(basename "$a" .aar)
  d=$t/aar-x/$n
  unzip -qo "$a" -d "$d"
  case $n in
    androidx.test*) out=$t/aar-test-classes ;;
    *) out=$t/classes
       if [ -n "$(ls "$d/res" 2>/dev/null)" ]; then
         res+=(-S "$d/res")
         pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
       fi ;;
  esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J $t/generated-sources/r -F $t/resources.ap_ -A src/main/assets --extra-packages "$pkgs"
