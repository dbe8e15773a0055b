#!/usr/bin/env bash
# Build step (generate-sources): unpacks the Android libraries (AARs) that Maven copied into target/aars,
# compiles the app's and the libraries' resources with Debian's aapt against framework-res.apk, writes R
# for the app and for each library package whose classes read their own R, and tells Robolectric where
# the manifest and the packaged resources are.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
t="$top/target"
framework=/usr/share/android-framework-res/framework-res.apk
[ -f "$framework" ] || { echo "resources.sh: $framework missing (apt-get install aapt android-framework-res)" >&2; exit 1; }
rm -rf "$t/aar-res" "$t/generated-sources/r"
mkdir -p "$t/aar-res" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"

packages=()
res_dirs=()
for aar in "$t"/aars/main/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar-res/$name"
  mkdir -p "$dir"
  unzip -q -o "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$t/classes"
  if [ -d "$dir/res" ]; then
    res_dirs+=("$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$t"/aars/test/*.aar; do
  dir="$t/aar-res/test-$(basename "$aar" .aar)"
  mkdir -p "$dir"
  unzip -q -o "$aar" 'classes.jar' -d "$dir" 2>/dev/null || true
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$t/test-classes"
done

# aapt v1 does not know four aapt2-only forms that these libraries use: rewrite them.
for r in "${res_dirs[@]}"; do
  find "$r" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
    -e 's#<attr[[:space:]]+format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g'
  find "$r" -name '*.xml' \( -path '*/layout*' -o -path '*/menu*' -o -path '*/xml*' \) -print0 \
    | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
done

# R for each library package whose R some class reads (not always from the package's own folder:
# appcompat-resources and lifecycle read theirs from androidx/appcompat/widget and androidx/lifecycle).
extra=()
for p in $(printf '%s\n' "${packages[@]}" | sort -u); do
  if grep -rqsl --include='*.class' -F "${p//.//}/R\$" "$t/classes"; then
    extra+=("$p")
  fi
done

# API 29's aapt knows no foregroundServiceType "specialUse" (API 34): it packages a copy without it.
mkdir -p "$t/aapt"
sed 's/android:foregroundServiceType="[^"]*"//' "$top/src/main/AndroidManifest.xml" > "$t/aapt/AndroidManifest.xml"

args=()
for r in "${res_dirs[@]}"; do args+=(-S "$r"); done
aapt package -f -m --auto-add-overlay --max-res-version 29 \
  -M "$t/aapt/AndroidManifest.xml" -I "$framework" \
  -S "$top/src/main/res" "${args[@]}" \
  --custom-package com.torrenex.volumecontrol \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.torrenex.volumecontrol
PROPS
