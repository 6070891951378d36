#!/usr/bin/env bash
# Unpacks the support library's AARs, which Maven copied to AAR_DIR: their classes go to CLASSES_DIR,
# where javac and the tests find them; their resources join the app's in aapt's resource table,
# with an R class for each library package.
# Usage: build-resources.sh AAR_DIR CLASSES_DIR FRAMEWORK_RES R_DIR RESOURCE_TABLE
set -euo pipefail
aar_dir=$1 classes_dir=$2 framework_res=$3 r_dir=$4 resource_table=$5

mkdir -p "$classes_dir"
res_dirs=(-S src/main/res)
packages=()
for aar in "$aar_dir"/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$classes_dir"; fi
  if [ -d "$dir/res" ]; then res_dirs+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"); fi
done

aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -M src/main/AndroidManifest.xml "${res_dirs[@]}" -I "$framework_res" -J "$r_dir" -F "$resource_table"
