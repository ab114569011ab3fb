#!/bin/bash
# Unpacks each .aar that copy-dependencies put in target/aar-files into target/aars/NAME/
# (res/, AndroidManifest.xml, R.txt for aapt) and merges its classes.jar and libs/*.jar into
# target/classes, the classes that this module hands on to the app. Two forms that aapt2 takes
# and Debian's aapt (v1) refuses are rewritten: <id name=".."/>, a format on android: attrs, and
# a layout's @id/ reference to an id that the file declares further down.
set -euo pipefail
cd "$(dirname "$0")/target"
# Nothing to do when no .aar is newer than the last unpacking.
if [ -f aars/.unpacked ] && [ -z "$(find aar-files -newer aars/.unpacked -print -quit)" ]; then
  exit 0
fi
rm -rf aars && mkdir -p aars classes
for aar in aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "aars/$name"
  if [ -d "aars/$name/res/values" ]; then
    sed -i -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      "aars/$name"/res/values/*.xml
  fi
  find "aars/$name" -path '*/res/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  for jar in "aars/$name/classes.jar" "aars/$name"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d classes; fi
  done
done
touch aars/.unpacked
