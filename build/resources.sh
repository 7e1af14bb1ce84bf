#!/usr/bin/env bash
# Unpacks the AAR dependencies and links all resources with Debian's aapt2 into one resource
# package for Robolectric. The app's ids come from the committed R.java (as stable ids).
# Usage: resources.sh <build dir> <framework-res.apk>
set -euo pipefail
T=$1; FW=$2
base=$(cd "$(dirname "$0")/.." && pwd)
app=com.jalrara.app.hwzs
work=$T/aapt; gen=$T/generated-sources/aapt
mkdir -p "$work/aars" "$work/flat" "$T/classes" "$T/test-classes/com/android/tools"
rm -rf "$gen"; mkdir -p "$gen"

split() { tr ':' '\n' < "$1" | grep -v '^$' || true; }
main=$(split "$T/aars-main.txt"); test=$(split "$T/aars-test.txt")

unpack() { # aar -> dir (cached)
  local d=$work/aars/$(basename "$1" .aar)
  [ -f "$d/.done" ] || { rm -rf "$d"; mkdir -p "$d"; unzip -qo "$1" -d "$d"; touch "$d/.done"; }
  echo "$d"
}
classes_into() { # dir of unpacked aar, target classes dir
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  return 0
}

res_args=(); pkgs=()
for aar in $(printf '%s\n' $main | tac); do
  d=$(unpack "$aar"); classes_into "$d" "$T/classes"
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    z=$work/flat/$(basename "$d").zip
    [ -f "$z" ] || aapt2 compile --dir "$d/res" -o "$z"
    res_args+=(-R "$z")
  fi
done
for aar in $test; do
  case " $(echo $main) " in *" $aar "*) continue ;; esac
  classes_into "$(unpack "$aar")" "$T/test-classes"
done

# Stable ids from the committed R.java (styles are named with dots in resources).
awk -v p="$app" '
  /public static final class/ { t = $5 }
  /public static int [A-Za-z0-9_]+ = 0x7f/ && t != "styleable" {
    n = $4; if (t == "style") gsub("_", ".", n)
    v = $6; sub(";", "", v); print p ":" t "/" n " = " v }' \
  "$base/src/main/java/com/jalrara/app/hwzs/R.java" > "$work/stable-ids.txt"

rm -f "$work/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$work/app.zip"
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v "^$app\$" | sort -u | paste -sd: -)
aapt2 link -o "$work/app.ap_" --manifest "$base/src/main/AndroidManifest.xml" -I "$FW" \
  "${res_args[@]}" -R "$work/app.zip" --auto-add-overlay --stable-ids "$work/stable-ids.txt" \
  -A "$base/src/main/assets" -0 mp3 --java "$gen" --extra-packages "$extra"

# The app keeps its committed R.java: drop aapt2's, after checking that both agree.
mv "$gen/com/jalrara/app/hwzs/R.java" "$work/R-aapt.java"
awk '/public static final class/ { t = $5 }
     /public static (final )?int [A-Za-z0-9_]+ = 0x/ { n = $(NF-2); v = $NF; sub(";", "", v)
       k = t "/" n; if (FNR == NR) a[k] = v; else if ((k in a) && a[k] != v) { print "id mismatch " k ": " a[k] " vs " v; bad = 1 } }
     END { exit bad }' "$work/R-aapt.java" "$base/src/main/java/com/jalrara/app/hwzs/R.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$work/app.ap_
android_custom_package=$app
CFG
