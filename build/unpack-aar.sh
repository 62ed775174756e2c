#!/bin/sh
# Unpacks one AAR ($2) into target/aar/ and its classes (and libs/*.jar) into the class folder $1.
set -e
out=$1
aar=$2
dir=$(dirname "$out")/aar/$(basename "$aar" .aar)
mkdir -p "$dir"
unzip -qo "$aar" -d "$dir"
for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
done
# The androidx AARs' res repeat support 28's attrs, and aapt rejects them as defined twice
case $aar in
    */androidx/*) ;;
    *) [ -d "$dir/res" ] && touch "$dir/.res" ;;
esac
exit 0
