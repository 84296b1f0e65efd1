#!/usr/bin/env bash
# Run by the build (pom.xml) after the AARs are copied into target/aar: unpacks them, links the app's resources
# with theirs through Debian's aapt, writes R.java for the app and each library, puts the AARs'
# classes where compile and tests see them, and tells Robolectric where the built app is.
set -e
t=target
mkdir -p $t/r $t/classes $t/test-classes/com/android/tools
res=()
packages=()
for file in $t/aar/*.aar; do
    aar=${file%.aar}
    [ -d $aar ] || unzip -qo $file -d $aar
    for jar in $aar/classes.jar $aar/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes -x 'META-INF/*'
    done
    if [ -d $aar/res ]; then
        # aapt 1 rejects <id name="x"/> in values: write it as an id item.
        sed -i 's|<id name=\("[^"]*"\) */>|<item type="id" name=\1/>|g' $aar/res/values/values.xml 2>/dev/null || true
        res+=(-S $aar/res)
    fi
    [ -s $aar/R.txt ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $aar/AndroidManifest.xml)")
done
aapt package -f -m --auto-add-overlay -J $t/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.lantetia.mrmy
END
