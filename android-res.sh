#!/usr/bin/env bash
# Maven runs this at generate-sources (pom.xml). It unpacks the AARs that maven-dependency-plugin
# copied, puts the classes of each on the class path (the test ones on the test class path) and
# links the app's res/ with theirs through Debian's aapt, which writes R for the app and for each
# library package, and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
t=target
res=()
for aar in $t/aar/*.aar $t/test-aar/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    case $aar in
        $t/aar/*) out=$t/classes; [ ! -d "$dir/res" ] || res+=(-S "$dir/res") ;;
        *) out=$t/test-classes ;;
    esac
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d "$out"
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.v7.recyclerview:android.support.coordinatorlayout \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_
