#!/bin/bash
# Android resource step for a plain-Maven build (run by the pom in generate-sources, from ${project.basedir}).
#  1. unzip target/aar/*.aar (main) and target/aar-test/*.aar (test) into one directory per AAR
#  2. put their classes.jar (+ libs/*.jar) contents into target/classes resp. target/test-classes
#  3. patch the AAR resources that only aapt2 understands (src/build/fixres.pl)
#  4. aapt package: app res + all AAR res -> target/app.ap_, plus R.java for the app and for every
#     package whose R some AAR class refers to (--extra-packages)
#  5. write target/test-classes/com/android/tools/test_config.properties for Robolectric
#  6. copy src/main/java and stubs/ to target/java, less the files listed in src/build/pending.txt (not compiling yet)
set -eu
command -v aapt >/dev/null && command -v unzip >/dev/null ||
  { echo "needs: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PACKAGE=$1            # e.g. demo.app
T=target
GEN=$T/generated-sources/aapt
MANIFEST=src/main/AndroidManifest.xml

for kind in aar aar-test; do
  out=$T/classes; [ $kind = aar-test ] && out=$T/test-classes
  mkdir -p "$out"
  for a in $T/$kind/*.aar; do
    [ -e "$a" ] || continue
    d=${a%.aar}
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d "$out"; fi
    done
  done
done

perl src/build/fixres.pl $T/aar/*/res

res_args=(-S src/main/res)
for d in $T/aar/*/res; do if [ -d "$d" ]; then res_args+=(-S "$d"); fi; done
# R classes to generate besides the app's: every <package>.R that some AAR's classes refer to
types='anim|animator|array|attr|bool|color|dimen|drawable|font|id|integer|interpolator|layout|menu|mipmap|plurals|raw|string|style|styleable|transition|xml'
extra=$(for j in $T/aar/*/classes.jar $T/aar-test/*/classes.jar; do unzip -p "$j"; done \
  | grep -aoE "[a-z][a-z0-9_]*(/[a-z][a-z0-9_]*)*/R\\\$($types)\b" | sed 's|/R\$.*||; s|/|.|g' \
  | sort -u | grep -vx -e android -e "$APP_PACKAGE" | paste -sd: -)

rm -rf "$GEN"; mkdir -p "$GEN"
# aapt 1 knows API 29 only: leave out resource folders qualified -v30 and above (they use API 31+ attrs/colors).
ignore='!.svn:!.git:!.ds_store:!*.scc:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*~'
for v in $(seq 30 40); do ignore="$ignore:<dir>*-v$v"; done
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${res_args[@]}" \
  --custom-package "$APP_PACKAGE" --extra-packages "$extra${EXTRA_R_PACKAGES:+:$EXTRA_R_PACKAGES}" \
  --ignore-assets "$ignore" \
  -J "$GEN" -F $T/app.ap_ > $T/aapt.log 2>&1 || { grep -v 'skipping dir' $T/aapt.log >&2; exit 1; }

# R.java: drop javadoc (keeps javac/kotlinc fast) and alias the API 31 android:lStar index (removed from
# androidx.core's ColorStateListItem styleable by fixres.pl) to the app-namespace lStar index.
find "$GEN" -name R.java -exec perl -0pi -e 's#/\*\*.*?\*/\s*##gs;
  s/(public static final int ColorStateListItem_lStar\s*=\s*(\d+);)/$1 public static final int ColorStateListItem_android_lStar=$2;/' {} +

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=$APP_PACKAGE
EOF

rm -rf $T/java; mkdir -p $T/java; cp -r src/main/java/. $T/java/
if [ -d stubs ]; then cp -r stubs/. $T/java/; fi
if [ -f src/build/pending.txt ]; then
  grep -v '^#' src/build/pending.txt | while read -r f; do if [ -n "$f" ]; then rm -f "$T/java/$f"; fi; done
fi
