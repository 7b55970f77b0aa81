#!/bin/sh
# Android resource step of the Maven build: run by exec-maven-plugin (generate-sources) from the
# project directory, after dependency:copy-dependencies has put the AARs in target/aar/{main,test}.
# Needs: aapt and android-framework-res (Debian packages), unzip, sed, awk, find, grep.
set -eu
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
GEN=$T/generated-sources/r
rm -rf "$T/aars" "$T/aars-test" "$T/app-res" "$GEN"
mkdir -p "$T/aars" "$T/aars-test" "$T/classes" "$T/test-classes" "$GEN"

# 1. Unpack the AARs; classes.jar and libs/*.jar go to target/classes (test AARs: target/test-classes).
unpack() { # aar, unpack dir, classes dir
  d="$2/$(basename "$1" .aar)"
  unzip -q -o "$1" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$3"; fi
  done
}
for f in "$T"/aar/main/*.aar; do unpack "$f" "$T/aars" "$T/classes"; done
for f in "$T"/aar/test/*.aar; do if [ -f "$f" ]; then unpack "$f" "$T/aars-test" "$T/test-classes"; fi; done

# 2. Copies of the resources made digestible for aapt v1 and the API 29 framework-res.apk.
cp -r src/main/res "$T/app-res"
find "$T/aars" -type d -path '*/res/*' | grep -E -- '-v3[0-9]($|-)' | xargs -r rm -rf  # API 30+ variants
grep -sho '<macro name="[^"]*">[^<]*</macro>' "$T"/aars/*/res/values/*.xml \
  | sed -e 's/[&|]/\\&/g' -e 's#<macro name="\([^"]*\)">\(.*\)</macro>#s|@macro/\1\\([^A-Za-z0-9_]\\)|\2\\1|g#' \
  > "$T/macros.sed"                                   # aapt2 <macro>s: inline them (twice, for nesting)
grep -rl --include='*.xml' '@macro/' "$T/aars" "$T/app-res" | xargs -r sed -i -f "$T/macros.sed" -f "$T/macros.sed"
find "$T/aars" "$T/app-res" -path '*/values*/*.xml' -exec sed -i \
  -e 's#<macro name="[^"]*">[^<]*</macro>##g' \
  -e 's#<id name="\([^"]*\)"[ ]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
  -e 's#<attr name="android:lStar"/>##g' \
  -e 's#<dimen name="\([^"]*\)">\([0-9.]*%p\{0,1\}\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
  {} +
find "$T/aars" "$T/app-res" -name '*.xml' ! -path '*/values*/*' -exec sed -i 's#"@id/#"@+id/#g' {} +

# 3. aapt v1: the app's R.java (final ids) and R.txt, and the binary resources APK for Robolectric.
S=""; A=""
if [ -d src/main/assets ]; then A="-A src/main/assets"; fi
for d in "$T"/aars/*; do
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then S="$S -S $d/res"; fi
  if [ -n "$(ls -A "$d/assets" 2>/dev/null)" ]; then A="$A -A $d/assets"; fi
done
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -S "$T/app-res" $S $A -I "$FRAMEWORK" \
  -J "$GEN" --output-text-symbols "$T" -F "$T/resources.ap_"

# 4. An R class for every library package, from the library's R.txt, pointing at the app's R.
for d in "$T"/aars/*; do
  if [ ! -s "$d/R.txt" ]; then continue; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  out="$GEN/$(echo "$pkg" | tr . /)/R.java"
  if [ "$pkg" = "$APP_PKG" ] || [ -f "$out" ]; then continue; fi
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" -v app="$APP_PKG.R" '
    FNR == NR { have[$2 " " $3] = 1; next }
    { name = $3
      if (!(($2 " " name) in have)) {                    # not in the merged set: skip it, but
        alt = name; sub(/_android_lStar$/, "_lStar", alt)  # android:lStar (API 31) -> app lStar
        if (!(($2 " " alt) in have)) next
        name = alt }
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " app "." $2 "." name ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
          print "}" }' "$T/R.txt" "$d/R.txt" > "$out"
done
