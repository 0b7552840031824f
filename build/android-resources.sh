#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), after maven-dependency-plugin
# copied every AAR of the closure to $TARGET/aars/{main,test}-aar/ (plexus has no aar unarchiver).
#  1. puts each AAR's classes.jar (and libs/*.jar) on the class path by unpacking it into
#     target/classes (main AARs) or target/test-classes (test-only AARs);
#  2. compiles app + library resources with aapt into one resources APK, with R.java for every
#     library package (--extra-packages), and drops aapt's R for the app package (the app keeps
#     its hand-written R.java whose ids public.xml pins);
#  3. writes com/android/tools/test_config.properties for Robolectric (binary resources mode).
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"
AARS="$TARGET/aars"
OUT="$TARGET/android"
GEN="$TARGET/generated-sources/aapt"

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install -y android-framework-res" >&2; exit 1; }

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)


unjar() { # unjar JAR DESTDIR : extract a jar/zip into DESTDIR (unzip if present, else the JDK's jar)
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2" || [ $? -le 1 ]
  else (cd "$2" && jar xf "$1"); fi
}

# ---- 0. explode the AARs that maven-dependency-plugin copied to $AARS/{main,test}-aar/
for kind in main test; do
  [ -d "$AARS/$kind-aar" ] || continue
  for f in "$AARS/$kind-aar"/*.aar; do
    [ -f "$f" ] || continue
    d="$AARS/$kind/$(basename "$f" .aar)"
    [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
    rm -rf "$d"; mkdir -p "$d"
    unjar "$f" "$d"
  done
done

# ---- 1. AAR classes onto the class paths (stamp files make re-runs cheap)
for kind in main test; do
  dest="$TARGET/classes"; [ "$kind" = test ] && dest="$TARGET/test-classes"
  mkdir -p "$dest"
  [ -d "$AARS/$kind" ] || continue
  for aar in "$AARS/$kind"/*/; do
    aar=${aar%/}; stamp="$aar/.classes-unpacked"
    [ -f "$stamp" ] && [ -f "$dest/.aar-classes-$(basename "$aar")" ] && continue
    for j in "$aar/classes.jar" "$aar"/libs/*.jar; do [ -f "$j" ] && unjar "$j" "$dest"; done
    rm -f "$dest/META-INF/MANIFEST.MF"
    touch "$stamp" "$dest/.aar-classes-$(basename "$aar")"
  done
done

# ---- 2. resources: app res first (wins), then every library's res as an overlay
rm -rf "$OUT" "$GEN"; mkdir -p "$OUT" "$GEN" "$OUT/lib-res"
# app res: a copy, plus values/public.xml generated from the hand-written R.java when the
# project has none, so aapt gives every app resource the id the hand-written R.java uses
R_JAVA="$BASEDIR/src/main/java/${app_pkg//.//}/R.java"
cp -r "$APP_RES" "$OUT/app-res"
if [ -f "$R_JAVA" ] && [ ! -f "$APP_RES/values/public.xml" ]; then
  mkdir -p "$OUT/app-res/values"
  bash "$BASEDIR/build/r-to-public-xml.sh" "$R_JAVA" "$APP_RES" > "$OUT/app-res/values/public.xml"
fi
res_args=(-S "$OUT/app-res")
pkgs=()
for aar in "$AARS"/main/*/ "$AARS"/test/*/; do
  aar=${aar%/}; [ -d "$aar" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" 2>/dev/null | head -1)
  # a library needs an R class if it has resources (R.txt non-empty) or a res folder
  if [ -s "$aar/R.txt" ] || [ -d "$aar/res" ]; then
    [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && pkgs+=("$pkg")
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    name=$(basename "$aar")
    cp -r "$aar/res" "$OUT/lib-res/$name"
    res_args+=(-S "$OUT/lib-res/$name")
  fi
done
# Library res is written for aapt2 and a newer framework. aapt 1 (Debian, framework-res of API 29)
#  - rejects <id name="x"/> ("Found tag id where item is expected"): spell it <item type="id" name="x"/>;
#  - cannot resolve framework attributes newer than API 29 when it writes R.java ("In
#    <declare-styleable> ColorStateListItem, unable to find attribute android:lStar", androidx.core):
#    drop those references (android:lStar is API 31; only used on newer devices).
find "$OUT/lib-res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e '/<attr name="android:lStar"[[:space:]]*\/>/d'
find "$OUT/lib-res" -name '*.xml' -print0 | xargs -0 -r sed -i -E 's/ android:lStar="[^"]*"//g'
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
# The manifest names android:dataExtractionRules (API 31), unknown to Debian's framework-res (API
# 29): aapt gets a copy without it; Robolectric reads the full manifest.
sed -E 's/ android:dataExtractionRules="[^"]*"//' "$MANIFEST" > "$OUT/AndroidManifest.xml"

"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$OUT/AndroidManifest.xml" "${res_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" ${extra:+--extra-packages "$extra"} \
  -F "$OUT/resources.ap_"

# keep the hand-written R.java of the app package, after checking that aapt gave every one of
# its fields the same id
if [ -f "$R_JAVA" ]; then
  awk -f "$BASEDIR/build/r-ids.awk" "$R_JAVA" | while read -r t n v; do printf '%s/%s %d\n' "$t" "$n" "$v"; done | sort > "$OUT/r-handwritten.txt"
  awk -f "$BASEDIR/build/r-ids.awk" "$GEN/${app_pkg//.//}/R.java" | while read -r t n v; do printf '%s/%s %d\n' "$t" "$n" "$v"; done | sort > "$OUT/r-aapt.txt"
  missing=$(comm -23 "$OUT/r-handwritten.txt" "$OUT/r-aapt.txt")
  if [ -n "$missing" ]; then
    echo "R.java ids that the resources APK does not have (name or id differs):" >&2
    echo "$missing" | head -50 >&2
    exit 1
  fi
fi
rm -f "$GEN/${app_pkg//.//}/R.java"

# ---- 3. Robolectric build-system properties (binary resources mode)
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$app_pkg
PROPS
echo "android-resources: $(printf '%s\n' "${pkgs[@]}" | sort -u | wc -l) library R packages, APK $OUT/resources.ap_"
