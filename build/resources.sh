#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aars (classes into target/classes, res and manifest
# beside them), links the app's resources with every library's by Debian's aapt, writes R for the
# app and each library package, and tells Robolectric where the linked resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*'
    for values in "$dir"/res/values*/values*.xml; do
      [ -f "$values" ] || continue
      # aapt v1 reads no <id name=".."/>; and no format on an android: attribute it redeclares.
      sed -i -E 's#<id name="([^"]+)"[^/]*/>#<item type="id" name="\1"/>#g' "$values"
      sed -i -E 's#(<attr name="android:[^"]+") format="[^"]+"#\1#g; s#<attr format="[^"]+" (name="android:[^"]+")#<attr \1#g' "$values"
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
# The app's ids lists (build/ids/R$string.java, R$xml.java) keep their values: each name there that
# the linked resources define is pinned beside src/main/res/values/public.xml.
rm -rf "$T/res" && cp -r src/main/res "$T/res"
defined=$(cat "$T"/res/values*/*.xml "$T"/aar/*/res/values*/*.xml 2>/dev/null \
  | grep -oE '<string name="[^"]+"' | sed -E 's/<string name="([^"]+)"/string \1/'; \
  { ls "$T/res/xml" 2>/dev/null || true; } | sed -E 's/^([^.]+)\..*/xml \1/')
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  for type in string xml; do
    sed -nE 's/.*int ([A-Za-z0-9_]+) = ([0-9]+);.*/\1 \2/p' "build/ids/R\$$type.java" | while read -r name id; do
      if grep -qx "$type $name" <<<"$defined"; then
        printf '    <public type="%s" name="%s" id="0x%08x" />\n' "$type" "$name" "$id"
      fi
    done
  done
  echo '</resources>'
} > "$T/res/values/public_ids.xml"
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S "$T/res" "${res_args[@]}" -A src/main/assets \
  -I "$FRAMEWORK" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=ai.cyvato.dub
PROPS
