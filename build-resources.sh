#!/usr/bin/env bash
# Unpacks the served AARs (their classes where javac and the tests see them, their res/ for aapt),
# makes R and the resource APK with aapt, tells Robolectric where they are, and makes the server
# stand-in's certificate for the hosts in stubs/server/hosts.
set -euo pipefail
target=${1:-target}
cd "$(dirname "$0")"
mkdir -p "$target/aar" "$target/classes/com/android/tools" "$target/generated-sources/r" "$target/server"
res_args=(-S src/main/res)
[ -d stubs/res ] && res_args+=(-S stubs/res)
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qq -o "$jar" -x 'META-INF/*' -d "$target/classes" || [ $? -eq 11 ]; }
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --custom-package com.elmera -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
  ${extra:+--extra-packages "$extra"} -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_custom_package=com.elmera
PROPS
if [ ! -f "$target/server/truststore.p12" ]; then
  keytool=${JAVA_HOME:+$JAVA_HOME/bin/}keytool
  san=$(awk '{for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i}' stubs/server/hosts)
  "$keytool" -genkeypair -keystore "$target/server/keystore.p12" -storetype PKCS12 -storepass changeit \
    -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost -ext "SAN=$san" >/dev/null 2>&1
  "$keytool" -exportcert -keystore "$target/server/keystore.p12" -storepass changeit -alias server \
    -file "$target/server/server.cer" >/dev/null 2>&1
  "$keytool" -importcert -noprompt -keystore "$target/server/truststore.p12" -storetype PKCS12 \
    -storepass changeit -alias server -file "$target/server/server.cer" >/dev/null 2>&1
fi
