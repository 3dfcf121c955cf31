#!/usr/bin/env bash
# Puts each AAR's classes on the class path (support library in target/classes, the test
# library's in target/test-classes) and makes R.java and the resource package with aapt.
set -e
out=target
mkdir -p $out/classes $out/test-classes $out/generated-sources/r $out/aar-x
res=(-S src/main/res)
pkgs=()
for aar in $out/aars/*.aar; do
  dir=$out/aar-x/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  dest=$out/classes
  case "$(basename "$aar")" in androidx.test*) dest=$out/test-classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} \
  -J $out/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $out/resources.ap_
