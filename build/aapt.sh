#!/bin/bash
# Unpacks every AAR dependency, puts its classes where javac/surefire see them,
# runs aapt over app + AAR resources, writes Robolectric's test_config.properties.
# args: <basedir> <build dir (target)> <framework-res.apk>
set -euo pipefail
B=$1; T=$2; FW=$3
GEN=$T/generated-sources/r; AARS=$T/aar
rm -rf "$GEN" "$AARS"; mkdir -p "$GEN" "$AARS" "$T/classes" "$T/test-classes/com/android/tools"
main=$(tr ':' '\n' < "$T/aar-main.txt")
RES=(); PKGS=()
for a in $(tr ':' '\n' < "$T/aar-all.txt"); do
  d=$AARS/$(basename "$a" .aar)
  unzip -q -o "$a" -d "$d"
  if grep -qxF "$a" <<<"$main"; then dest=$T/classes; else dest=$T/test-classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$dest"
  done
  if [ "$dest" = "$T/classes" ]; then
    if [ -d "$d/res" ]; then
      RES+=(-S "$d/res")
      # framework-res is API 29: drop resource dirs qualified for API 30+
      find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
      # <macro> (aapt2 only): inline every @macro/NAME, then drop the <macro> elements
      if grep -rqs '<macro ' "$d/res"; then
        grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$d/res" \
          | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#\1 \2#' \
          | while read -r n v; do v=${v//\\/\\\\}; v=${v//&/\\&}; v=${v//#/\\#}; printf 's#@macro/%s([^A-Za-z0-9_.]|$)#%s\\1#g\n' "$n" "$v"; done > "$d/macros.sed"
        for i in 1 2 3; do find "$d/res" -name '*.xml' -exec sed -E -i -f "$d/macros.sed" {} +; done
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -E -i 's#<macro name="[^"]+">[^<]*</macro>##g' {} +
      fi
      # android:lStar (API 31) inside declare-styleable: drop it, aliased in R.java below
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<attr name="android:lStar"[[:space:]]*/>##g' {} +
      # aapt v1 vs. AARs built by aapt2: <id name=".."/> -> <item type="id" ..>,
      # and no format= on android: attrs re-declared inside <declare-styleable>
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -E -i \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
      # aapt v1 rejects forward @id/ references inside one layout: use @+id/ outside values
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    # library whose code reads its own R: R.txt is non-empty
    if [ -s "$d/R.txt" ]; then
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  fi
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)
STUBRES=(); [ -d "$B/stubs/res" ] && STUBRES=(-S "$B/stubs/res")
# assets: the app's own, plus the text fonts copied from the machine's fonts (build/fonts.txt)
AS=$T/assets; rm -rf "$AS"; mkdir -p "$AS/textfonts"
[ -d "$B/src/main/assets" ] && cp -r "$B/src/main/assets/." "$AS/"
grep -v '^#' "$B/build/fonts.txt" | while read -r name font; do cp "/usr/share/fonts/truetype/dejavu/$font" "$AS/textfonts/$name"; done
ASSETS=(-A "$AS")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" "${STUBRES[@]}" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FW" \
  -J "$GEN" --extra-packages "$EXTRA" \
  -F "$T/resources.apk"

# core >= 1.7 reads R.styleable.ColorStateListItem_android_lStar: point it at the app:lStar index
find "$GEN" -name R.java -exec sed -i -E 's/^([[:space:]]*)public static (final )?int ColorStateListItem_lStar( )?=( )?([0-9]+);/&\n\1public static \2int ColorStateListItem_android_lStar = \5;/' {} +
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.apk
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=com.zalvabex.notification.iosscreenlock
PROPS
