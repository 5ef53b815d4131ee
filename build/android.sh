#!/usr/bin/env bash
# Android steps of the Maven build (called by pom.xml through exec-maven-plugin).
#   android.sh main <aar list>  unpacks the AARs' classes into target/classes, copies their
#                               resources, links everything with aapt (the resource table for
#                               Robolectric and the libraries' R classes) and checks that aapt gave
#                               the app's resources the ids of the hand-written R.java.
#   android.sh test <aar list>  unpacks the test-only AARs into target/test-classes and writes the
#                               test_config.properties that hands the resources to Robolectric.
set -euo pipefail
modo=$1
lista=$2
alvo=target
framework=/usr/share/android-framework-res/framework-res.apk

# Unzips an AAR's classes.jar and libs/*.jar into a classes folder.
desempacotar() {
    local aar=$1 destino=$2 tmp
    tmp=$(mktemp -d)
    unzip -qo "$aar" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
    for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$destino"; fi
    done
    rm -rf "$tmp"
}

IFS=':' read -r -a aars <<< "$(cat "$lista")"

if [ "$modo" = main ]; then
    mkdir -p "$alvo/classes"
    rm -rf "$alvo/aar-res" "$alvo/generated-sources/r"
    mkdir -p "$alvo/aar-res" "$alvo/generated-sources/r"
    recursos=()
    pacotes=()
    for aar in "${aars[@]}"; do
        desempacotar "$aar" "$alvo/classes"
        nome=$(basename "$aar" .aar)
        unzip -Z1 "$aar" | grep '^res/' > /dev/null || continue
        unzip -qo "$aar" 'res/*' AndroidManifest.xml -d "$alvo/aar-res/$nome"
        # aapt v1 knows neither the <id/> shorthand nor android:lStar (API 31); the renamed attr
        # keeps the R.styleable field name that core's code reads.
        find "$alvo/aar-res/$nome/res" -name '*.xml' -path '*values*' -exec sed -i \
            -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
            -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/g' {} +
        recursos+=(-S "$alvo/aar-res/$nome/res")
        pacotes+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$alvo/aar-res/$nome/AndroidManifest.xml" | head -1)")
    done
    extras=$(IFS=':'; echo "${pacotes[*]}")
    aapt package -f -m --auto-add-overlay --no-version-vectors \
        -M src/main/AndroidManifest.xml -I "$framework" \
        -F "$alvo/app.ap_" -J "$alvo/generated-sources/r" \
        -S src/main/res "${recursos[@]}" --extra-packages "$extras"
    # The app's R.java is hand-written and stays; aapt's copy only checks that every id matches.
    gerado="$alvo/generated-sources/r/com/milato/R.java"
    ids() { grep -o 'int [a-zA-Z_]* *= *0x[0-9a-f]*' "$1" | tr -d ' ' | sort; }
    diferentes=$(comm -23 <(ids src/main/java/com/milato/R.java) <(ids "$gerado"))
    [ -z "$diferentes" ] || { echo "aapt gave other ids than R.java to: $diferentes" >&2; exit 1; }
    rm "$gerado"
else
    principais=$(cat "$alvo/aar-main.txt")
    mkdir -p "$alvo/test-classes/com/android/tools" "$alvo/tmp"
    for aar in "${aars[@]}"; do
        case ":$principais:" in *":$aar:"*) continue ;; esac
        desempacotar "$aar" "$alvo/test-classes"
    done
    raiz=$(pwd)
    cat > "$alvo/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$raiz/$alvo/app.ap_
android_merged_manifest=$raiz/src/main/AndroidManifest.xml
android_custom_package=com.milato
EOF
fi
