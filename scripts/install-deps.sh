#!/usr/bin/env bash
# Installs the Debian packages that the build needs and this machine lacks.
set -euo pipefail
missing=()
command -v aapt >/dev/null || missing+=(aapt)
command -v aidl >/dev/null || missing+=(aidl)
command -v unzip >/dev/null || missing+=(unzip)
[ -f /usr/share/android-framework-res/framework-res.apk ] || missing+=(android-framework-res)
if [ ${#missing[@]} -gt 0 ]; then
  sudo=""
  [ "$(id -u)" -eq 0 ] || sudo=sudo
  $sudo apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $sudo apt-get install -y -qq "${missing[@]}"
fi
