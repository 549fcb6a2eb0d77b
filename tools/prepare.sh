#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs that dependency:copy fetched,
# puts their classes where javac, kotlinc and surefire see them, links all resources with
# Debian's aapt into R classes and a resources apk for Robolectric, builds the native-lib
# stand-in and lays out the sources the build compiles (src/main/java less excluded-sources.txt).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/aar-res $T/classes $T/test-classes/com/android/tools $T/native

# 1. AARs: unpack each once; its classes.jar and libs/*.jar go into target/classes
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d $T/classes; fi
    done
    if [ -d "$dir/res" ]; then python3 tools/fix_res.py "$dir/res" $T/aar-res/$name; fi
    touch "$dir/.done"
  fi
done

# 2. Resources: one aapt run, the app's res first; one R per library package
packages=$(for m in $T/aar/*/AndroidManifest.xml; do
  if [ -d "$(dirname "$m")/res" ]; then sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; fi; done | sort -u | paste -sd: -)
resargs=(-S src/main/res)
for d in $T/aar-res/*; do resargs+=(-S "$d"); done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/r-new; mkdir -p $T/r-new
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  "${resargs[@]}" "${assets[@]}" -I $FRAMEWORK -J $T/r-new --extra-packages "$packages" \
  -F $T/resources.ap_
if ! diff -rq $T/r-new $T/r-gen >/dev/null 2>&1 || [ ! -d $T/r-classes ]; then
  rm -rf $T/r-gen $T/r-classes; mv $T/r-new $T/r-gen; mkdir -p $T/r-classes
  find $T/r-gen -name '*.java' > $T/r-sources.txt
  javac -nowarn -encoding UTF-8 -J-Xmx2g -d $T/r-classes @$T/r-sources.txt
fi
cp -r $T/r-classes/. $T/classes/

# 3. Robolectric reads the linked manifest and resources from here
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=in.telnetec.fantasy
PROPS

# 4. The native-lib stand-in
bash stubs/native-lib/build.sh $T/native

# 5. The sources the build compiles: src/main/java less the files still excluded
rm -rf $T/included-src; mkdir -p $T/included-src
# the full-tree check (FULLTREE=1) compiles src/main/java itself: lay out nothing for it
if [ -n "${FULLTREE:-}" ]; then exit 0; fi
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') \
  | grep -vxF -f <(grep -v '^#' excluded-sources.txt | sed '/^$/d; s|^src/main/java/||'; echo '#none#') > $T/included-sources.txt || true
tar -C src/main/java -cf - -T $T/included-sources.txt | tar -C $T/included-src -xf -
# stand-ins for SDKs that are not served (stubs/<sdk>/src); the backend is test-only
for d in stubs/*/src; do
  case "$d" in stubs/backend/*) ;; *) cp -r "$d"/. $T/included-src/ ;; esac
done
