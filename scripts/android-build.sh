#!/usr/bin/env bash
# Does what the Android Gradle plugin would: unpacks the AAR libraries onto the class path,
# makes R and target/resources.ap_ with aapt, and turns src/main/aidl into Java with aidl.
# Run by Maven (exec-maven-plugin) at generate-sources with the target folder as argument.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$1
aars=$target/aar
mkdir -p "$target/classes" "$aars/test-classes" "$target/generated-sources/r" "$target/generated-sources/aidl"

unpack() { # list-file, classes-folder, with-res
  local i=0 aar dir
  for aar in $(tr ':' '\n' < "$1"); do
    i=$((i + 1))
    dir=$aars/$i-$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    if [ "$3" = res ] && [ -d "$dir/res" ]; then
      res_dirs+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
}

res_dirs=()
packages=()
unpack "$aars/main.txt" "$target/classes" res
unpack "$aars/test.txt" "$aars/test-classes" no

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --custom-package com.fenrazo.firedata \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"

aidl --lang=java -I src/main/aidl -o "$target/generated-sources/aidl" $(find src/main/aidl -name '*.aidl')
