#!/usr/bin/env bash
# Run by Maven (pom.xml, generate-sources): unpacks the AAR libraries, compiles the app's and the
# libraries' resources with Debian's aapt into R.java and target/resources.ap_, puts the libraries'
# classes on the classpath and tells Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=target
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$t/aar" "$t/aar-ids" "$t/generated-sources/r" "$t/classes" "$t/test-classes"
mkdir -p "$t/aar" "$t/aar-ids/values" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"

resdirs=()
packages=()
for f in "$t"/aar-files/*.aar; do
    d="$t/aar/$(basename "$f" .aar)"
    unzip -q -o "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$t/classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$t/classes"; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        # aapt 1 reads neither <id name=".."/> nor a format on an android: attribute.
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
        resdirs+=(-S "$d/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done

# jiaozivideoplayer is built against the old support library: do the Jetifier's part for it.
java -cp "$t/asm/*" build/Jetify.java "$t/classes/cn/jzvd"

# Library layouts name ids before they are declared: declare every library id up front.
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    cat "$t"/aar/*/R.txt 2>/dev/null | awk '$2 == "id" { print $3 }' | sort -u \
        | sed 's#.*#    <item type="id" name="&"/>#'
    echo '</resources>'
} > "$t/aar-ids/values/ids.xml"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
    -S "$t/aar-ids" -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$extra"

# Robolectric's own AARs (test scope) go on the test classpath.
for f in "$t"/aar-test-files/*.aar; do
    [ -f "$t/aar-files/$(basename "$f")" ] && continue
    unzip -q -o -p "$f" classes.jar > "$t/aar/test-classes.jar"
    unzip -q -o "$t/aar/test-classes.jar" -d "$t/test-classes"
done

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$t/resources.ap_
android_custom_package=com.rentalor.free2021
EOF
