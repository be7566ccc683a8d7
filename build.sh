# Run by exec-maven-plugin (generate-sources) after dependency:copy-dependencies put the AARs in target/aar.
# Unpacks each AAR, puts its classes.jar on the class path (target/classes), has aapt build R.java
# (the app and every AAR with resources) and the resource apk target/app.ap_ that Robolectric loads,
# and builds the JNI library of GPUImageNativeLibrary for this machine. $1 is the JDK's home.
set -e
S= P=
for a in target/aar/*.aar; do
  d=${a%.aar}; unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d target/classes
  [ -n "$(ls $d/res 2>/dev/null)" ] || continue
  S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
mkdir -p target/r target/jni
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res $S --extra-packages ${P#:} -J target/r -F target/app.ap_
gcc -shared -fPIC -O2 -I"$1/include" -I"$1/include/linux" -o target/jni/libpinggping-library.so src/main/c/*.c
