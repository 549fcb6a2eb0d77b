#!/usr/bin/env bash
# Builds the stand-in JNI library: build.sh OUTDIR  ->  OUTDIR/libnative-lib.so
# Needs gcc (or $CC) and a JDK; JAVA_HOME is taken from javac on the PATH when unset.
set -euo pipefail

if [ $# -ne 1 ]; then
    echo "usage: $0 OUTDIR" >&2
    exit 2
fi
out=$1
here=$(cd "$(dirname "$0")" && pwd)

if [ -z "${JAVA_HOME:-}" ]; then
    javac=$(command -v javac || true)
    if [ -z "$javac" ]; then
        echo "build.sh: JAVA_HOME is unset and javac is not on the PATH" >&2
        exit 1
    fi
    JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$javac")")")
fi
if [ ! -f "$JAVA_HOME/include/jni.h" ] || [ ! -f "$JAVA_HOME/include/linux/jni_md.h" ]; then
    echo "build.sh: no JNI headers under $JAVA_HOME/include (a JDK, not a JRE, is needed)" >&2
    exit 1
fi

mkdir -p "$out"
"${CC:-gcc}" -shared -fPIC -O2 -std=c99 -Wall -Wextra -Werror=implicit-function-declaration -fvisibility=hidden \
    -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$out/libnative-lib.so" "$here/native-lib.c"
echo "built $out/libnative-lib.so"
