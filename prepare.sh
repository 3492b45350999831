# Fetches the Compose compiler plugin, unpacks the AndroidX libraries below into target/classes
# and links all resources with aapt.
set -e
t=target/aar
mkdir -p $t/gen
S= P=
k=$(grep -oP 'kotlin.version>\K[^<]+' pom.xml) c=kotlin-compose-compiler-plugin-embeddable
[ -f $t/$c-$k.jar ] || mvn -q dependency:copy -Dartifact=org.jetbrains.kotlin:$c:$k -DoutputDirectory=$t
while read g v as; do for a in $as; do
  y=aar; [[ $a = *.jar ]] && a=${a%.jar} y=jar
  f=$t/$a-$v.$y d=$t/$a
  [ -f $f ] || mvn -q dependency:copy -Dartifact=$g:$a:$v:$y -DoutputDirectory=$t
  [ $y = aar ] && unzip -qo $f -d $d && f=$d/classes.jar
  unzip -qo $f -d target/classes
  [ -f $d/res/values/values.xml ] || continue
  sed -i '/lStar/d; s/<id name=/<item type="id" name=/' $d/res/values/values.xml
  S="$S -S $d/res" P=$P:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -d'"' -f2)
done; done <<L
androidx.activity 1.9.3 activity activity-compose
androidx.arch.core 2.2.0 core-runtime core-common.jar
androidx.collection 1.4.4 collection-jvm.jar
androidx.compose.animation 1.7.0 animation-android animation-core-android
androidx.compose.foundation 1.7.0 foundation-android foundation-layout-android
androidx.compose.material 1.7.0 material-ripple-android
androidx.compose.material3 1.3.1 material3-android
androidx.compose.runtime 1.7.0 runtime-android runtime-saveable-android
androidx.compose.ui 1.7.0 ui-android ui-geometry-android ui-graphics-android ui-text-android ui-unit-android ui-util-android
androidx.core 1.13.1 core
androidx.customview 1.0.0 customview-poolingcontainer
androidx.emoji2 1.3.0 emoji2
androidx.lifecycle 2.8.7 lifecycle-runtime-android lifecycle-runtime-compose-android lifecycle-viewmodel-android lifecycle-viewmodel-savedstate lifecycle-common-jvm.jar
androidx.savedstate 1.2.1 savedstate
androidx.test 1.8.0 monitor
org.jetbrains.kotlinx 1.7.3 kotlinx-coroutines-android.jar kotlinx-coroutines-core-jvm.jar
L
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res $S --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -F target/res.apk -m -J $t/gen --extra-packages ${P#:}
rm $t/gen/com/example/nycon/R.java
javac -d target/classes $(find $t/gen -name R.java)
