#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and makes R with Debian's aapt (see the README's "Build and test").
set -euo pipefail
target=${1:-target}
unpacked=$target/aars/unpacked
mkdir -p "$unpacked" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=() packages=()
[ -d src/main/res ] && res_args+=(-S src/main/res)

for aar in "$target"/aars/test/*.aar; do
  name=$(basename "$aar" .aar)
  out="$target/test-classes"
  [ -f "$target/aars/main/$name.aar" ] && out="$target/classes"
  dir="$unpacked/$name"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  if [ -d "$dir/res" ] && [ "$out" = "$target/classes" ]; then
    # aapt 1 knows no <id name="x"/> shorthand
    { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
    res_args+=(-S "$dir/res")
  fi
  if [ "$out" = "$target/classes" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(realpath "$target")/resources.ap_
android_custom_package=com.alritix.android.shrchiuan
PROPS
