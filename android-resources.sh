#!/usr/bin/env bash
# Does for the Maven build what the Android build tools would do:
#  1. unpacks every AAR that Maven copied to target/aars and puts its classes on the class path
#     (target/classes), since Maven puts no AAR on a class path;
#  2. compiles src/main/res together with the AARs' res/ with Debian's aapt into R.java (for the app
#     and each library package) and a resources package;
#  3. writes com/android/tools/test_config.properties, which tells Robolectric where the manifest,
#     the resources package and the assets are.
set -euo pipefail
target=$(realpath -m "${1:-target}")
root=$(pwd)
aars=$target/aars
classes=$target/classes
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$classes" "$gen"

res_args=(-S "$root/src/main/res")
packages=()
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    stamp=$dir/.unpacked
    if [ ! -f "$stamp" ] || [ "$aar" -nt "$stamp" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then
                # 11: an empty jar (an umbrella AAR) has nothing to extract.
                unzip -qo "$jar" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]
            fi
        done
        touch "$stamp"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

asset_args=()
if [ -d "$root/src/main/assets" ]; then
    asset_args=(-A "$root/src/main/assets")
fi

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
    -I "$framework" -J "$gen" --extra-packages "$extra" \
    -F "$target/resources.ap_"

mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=world.revl.revl
PROPS
