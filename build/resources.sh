#!/bin/bash
# Unpacks the AARs, merges their classes into target/classes and builds R and the resource package with aapt.
set -e
t=target; mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res="-S src/main/res"; pkgs=":com.belletor.pttlib"  # the push-to-talk library reads its own R
for a in $t/aars/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes -x 'META-INF/*' 2>/dev/null || true
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    # androidx declares the same resources as the support library: one copy, both packages get R
    case $(basename $d) in androidx.*) ;; *) res="$res -S $d/res" ;; esac
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" -J $t/generated-sources/r \
  -M src/main/AndroidManifest.xml $res -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
echo "android_resource_apk=$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
