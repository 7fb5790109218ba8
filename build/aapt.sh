#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes or target/test-classes) and runs aapt
# over the app's resources and every AAR's resources, writing R sources and target/resources.ap_.
# Arguments: the runtime AAR class path and the test AAR class path (':'-separated).
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
target="$base/target"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_args=()
packages=()
unpack() { # aar, classes dir
    local aar="$1" out="$target/aar/$(echo "$1" | md5sum | cut -c1-12)"
    if [ ! -f "$out/.done" ]; then
        rm -rf "$out"; mkdir -p "$out"
        (cd "$out" && unzip -qo "$aar")
        for jar in "$out"/classes.jar "$out"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$2" && { unzip -qo "$jar" -x 'META-INF/*' >/dev/null || [ $? -eq 11 ]; })
        done
        touch "$out/.done"
    fi
    if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
        res_args+=(-S "$out/res")
    fi
    if [ -s "$out/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)")
    fi
}
IFS=':' read -ra runtime <<< "${1:-}"
for aar in "${runtime[@]}"; do [[ "$aar" == *.aar ]] && unpack "$aar" "$target/classes"; done
IFS=':' read -ra testing <<< "${2:-}"
for aar in "${testing[@]}"; do [[ "$aar" == *.aar ]] && unpack "$aar" "$target/test-classes"; done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
