#!/bin/bash
# The full-tree check: compiles every file under src/main/java, whatever excluded-sources.txt
# says (Kotlin through Maven's kotlin plugin, then javac), and prints the errors per file and
# their total. It writes nothing the build uses (outputs go to target/fulltree-*).
cd "$(dirname "$0")/.."
T=target
FULLTREE=1 mvn -q -B -Pfulltree process-sources > $T/fulltree-kt.log 2>&1
mvn -q -B dependency:build-classpath -Dmdep.outputFile=$T/fulltree-cp.txt > /dev/null 2>&1
rm -rf $T/fulltree-java; mkdir -p $T/fulltree-java $T/fulltree-kt
find src/main/java stubs -path stubs/backend -prune -o -name '*.java' -print > $T/fulltree-sources.txt
javac -J-Xmx2g -nowarn -Xmaxerrs 1000000 -encoding UTF-8 -proc:none -d $T/fulltree-java \
  -cp "$T/classes:$T/fulltree-kt:$(cat $T/fulltree-cp.txt)" @$T/fulltree-sources.txt > $T/fulltree-java.log 2>&1
python3 - "$T" <<'PY'
import collections, re, sys
t = sys.argv[1]
errors = collections.Counter()
for line in open(f'{t}/fulltree-kt.log', errors='replace'):
    m = re.match(r'\[ERROR\] \S*?(src/main/java/\S+?\.kt): \(\d+, \d+\)', line)
    if m:
        errors[m.group(1)] += 1
for line in open(f'{t}/fulltree-java.log', errors='replace'):
    m = re.match(r'(src/main/java/\S+?\.java):\d+: error:', line)
    if m:
        errors[m.group(1)] += 1
for name, count in sorted(errors.items()):
    print(f'{count:6d} {name}')
print(f'full-tree errors: {sum(errors.values())} in {len(errors)} files')
PY
