#!/usr/bin/env bash
# Unpacks the AARs that Maven listed (target/aars.txt, target/test-aars.txt) into the class
# folders, compiles the app's resources with aapt into R classes and a resource package, and
# tells Robolectric where they are.
set -euo pipefail
t=target; mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/aapt/assets
framework=/usr/share/android-framework-res/framework-res.apk
res=(); pkgs=(); n=0
unpack() { # $1 list file, $2 class folder
    for aar in $(tr ':' ' ' < "$1"); do
        n=$((n + 1)); d=$t/aar/$n; rm -rf $d; unzip -q -o "$aar" -d $d
        for jar in $d/classes.jar $d/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"; done
        if [ -n "$(ls -A $d/res 2>/dev/null)" ]; then
            res+=(-S $d/res); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)")
        fi
    done
}
unpack $t/aars.txt $t/classes
unpack $t/test-aars.txt $t/test-classes
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I $framework -J $t/generated-sources/r --extra-packages "$extra" -F $t/aapt/resources.ap_
base=$(pwd)
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/$t/aapt/assets
android_resource_apk=$base/$t/aapt/resources.ap_
android_custom_package=com.weldero.geetanshmehta.startup
PROPS
