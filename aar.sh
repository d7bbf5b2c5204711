#!/bin/sh
# Build step (called by pom.xml with every AAR): unpacks each AAR's classes into target/classes,
# then aapt makes R for the app and each library, and target/resources.ap_ for Robolectric.
set -e
mkdir -p target/classes target/gen target/aar
n=0 res= pkgs=
for aar; do
	n=$((n + 1)) d=target/aar/$n
	rm -rf $d
	unzip -qo "$aar" -d $d
	if [ -f $d/classes.jar ]; then unzip -qo $d/classes.jar -d target/classes; fi
	if [ -d $d/res ]; then res="$res -S $d/res"; fi
	pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
	-I /usr/share/android-framework-res/framework-res.apk -J target/gen \
	--extra-packages ${pkgs#:} -F target/resources.ap_
javac -nowarn -d target/classes $(find target/gen -name R.java)
