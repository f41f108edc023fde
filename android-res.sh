#!/bin/sh
# The part of an Android build that Maven lacks, run by pom.xml in generate-sources: puts the
# classes of every AAR dependency into target/classes, compiles the app's and the libraries'
# resources with Debian's aapt into R sources and a resource package, and tells Robolectric where
# they are. Usage: sh android-res.sh <target dir> <aar files...>
set -e
target=$1; shift
mkdir -p "$target/classes/com/android/tools" "$target/generated-sources/r"
res=""; packages=""
for aar in "$@"; do
  dir="$target/aar/$(basename "$aar" .aar)"
  rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes"; fi
  done
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" -M src/main/AndroidManifest.xml \
  -S src/main/res $res -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/app.ap_"
cat > "$target/classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.games.free_games
END
