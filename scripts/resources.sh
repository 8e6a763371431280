#!/usr/bin/env bash
# Build step (called by pom.xml at generate-sources): unpacks every AAR and puts its classes into
# target/classes, then runs Debian's aapt over the app's and the libraries' res/ to make R.java for
# the app and each library package, and target/resources.ap_ that Robolectric loads.
set -euo pipefail
aars=$1; target=$2
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/generated-sources/r"
res=(); pkgs=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}/
  [ "$aar" -nt "$dir" ] && rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  # androidx.cardview's R is part of the sources; the support library's res clashes with androidx's.
  [ -z "$pkg" ] || [ "$pkg" = androidx.cardview ] && continue
  pkgs+=("$pkg")
  case "$pkg" in android.support.*|android.arch.*) continue;; esac
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" -I "$framework" \
  -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
