#!/usr/bin/env bash
# Unpacks the AAR libraries (classes into the class folders) and runs Debian's aapt: R classes and
# the resource APK of the player, the resource APK of the ad SDK's sample, and Robolectric's
# build-system properties for both.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=() pkgs=()
for f in "$T"/aar-files/*.aar; do
    n=$(basename "$f" .aar); a=${n##*.}; g=${n%.*}
    [ "$a" = library ] && a=${g##*.}
    d=$T/aar/$a
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    case "$g" in androidx.test*) out=$T/test-classes ;; *) out=$T/classes ;; esac
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
    [ "$out" = "$T/classes" ] || continue
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -I "$FW" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/player.ap_"
aapt package -f -M src/sample/AndroidManifest.xml -S src/sample/res -I "$FW" -F "$T/sample.ap_"
config() {
    printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' "$PWD/$1" "$T/$2" "$3"
}
config src/main/AndroidManifest.xml player.ap_ lorvevia.mediaplayer.applemusic > "$T/test-classes/com/android/tools/test_config.properties"
config src/sample/AndroidManifest.xml sample.ap_ com.example.meme.sdk_2x > "$T/test-classes/sample_test_config.properties"
