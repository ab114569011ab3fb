#!/bin/bash
# Makes R.java for the app and for each library package that has resources, and the resource
# apk that Robolectric reads (target/resources.ap_), with Debian's aapt against Android 10's
# framework-res.apk. Library res/ comes from ../android-libs/target/aars (unpack.sh there).
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd)
root=$(dirname "$app")
out=$app/target
# Nothing to do when the apk is newer than the manifest, the res files and the unpacked libraries.
if [ -f "$out/resources.ap_" ] && [ -z "$(find "$root/src/main/AndroidManifest.xml" "$root/src/main/res" \
    "$root/android-libs/target/aars" -newer "$out/resources.ap_" -print -quit)" ]; then
  exit 0
fi
res=(); packages=()
for lib in "$root"/android-libs/target/aars/*/; do
  if [ -d "$lib/res" ]; then res+=(-S "$lib/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)
  # An R.java that the sources already hold (the lifecycle and savedstate ktx ones) stays.
  if [ -s "$lib/R.txt" ] && [ ! -f "$root/src/main/java/${pkg//.//}/R.java" ]; then packages+=("$pkg"); fi
done
rm -rf "$out/generated-sources/r-app" "$out/generated-sources/r-libs"
mkdir -p "$out/generated-sources/r-app/com/pp/checklist" "$out/generated-sources/r-libs"
status=0
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$out/generated-sources/r-libs" -F "$out/resources.ap_" > "$out/aapt.log" 2>&1 || status=$?
grep -v '^nothing matches overlay file' "$out/aapt.log" || true
if [ "$status" != 0 ]; then exit "$status"; fi
mv "$out/generated-sources/r-libs/com/pp/checklist/R.java" "$out/generated-sources/r-app/com/pp/checklist/"
