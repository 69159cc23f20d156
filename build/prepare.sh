#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) from the project root. Prepares what Maven
# cannot do for an Android app built outside Gradle:
#  1. copies the sources that compile into target/filtered-src (build/excluded-sources.txt lists the rest);
#  2. unpacks each AAR's classes.jar (and libs/*.jar) into target/classes, or target/test-classes for
#     test-only AARs;
#  3. runs Debian's aapt over the app's res and every AAR's res: the resource apk Robolectric loads,
#     and the R classes of the libraries (the app's own R.java is given and compiled as it is);
#  4. writes com/android/tools/test_config.properties, which points Robolectric at that apk.
set -euo pipefail
framework=$1
t=${2:-target}

rm -rf "$t/filtered-src" && mkdir -p "$t/filtered-src"
cp -r src/main/java/. "$t/filtered-src/"
[ -d stubs/src ] && cp -r stubs/src/. "$t/filtered-src/"
sed -e 's/#.*//' -e '/^[[:space:]]*$/d' build/excluded-sources.txt | while read -r f; do
  rm -f "$t/filtered-src/$f"
done

mkdir -p "$t/classes" "$t/test-classes" "$t/aar-x" "$t/aar-res" "$t/res"
res_args=() packages=()
for aar in "$t"/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  d="$t/aar-x/$name"
  [ -d "$d" ] || { mkdir -p "$d" && unzip -q -o "$aar" -d "$d"; }
  out="$t/test-classes"; [ -f "$t/aars/main/$name.aar" ] && out="$t/classes"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/MANIFEST.MF'
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    r="$t/aar-res/$name"
    rm -rf "$r" && cp -r "$d/res" "$r"
    # aapt v1 reads neither <id name=".."/> nor the API 31 attribute android:lStar
    find "$r" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e '/<attr name="android:lStar"\s*\/>/d' {} +
    res_args+=(-S "$r")
  fi
  if [ -s "$d/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

gen="$t/generated-sources/aar-r"
rm -rf "$gen" && mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" -F "$t/res/resources.ap_" -J "$gen" \
  --extra-packages "$extra" --output-text-symbols "$t/res"
rm -f "$gen/cc/eltevel/matrix/R.java"
# androidx.core reads ColorStateListItem_android_lStar, dropped above: alias it to the app attribute
core_r="$gen/androidx/core/R.java"
if [ -f "$core_r" ] && ! grep -q ColorStateListItem_android_lStar "$core_r"; then
  sed -i 's/\(public static \(final \)\?int ColorStateListItem_lStar\s*=\s*\([0-9]*\);\)/\1\n    public static final int ColorStateListItem_android_lStar = \3;/' "$core_r"
fi

cfg="$t/test-classes/com/android/tools"
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_resource_apk=$(cd "$t" && pwd)/res/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=cc.eltevel.matrix
PROPS
