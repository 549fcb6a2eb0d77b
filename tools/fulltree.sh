#!/bin/bash
# The full-tree check: compiles every file under src/main/java, whatever excluded-sources.txt
# says (Kotlin through Maven's kotlin plugin, then javac), and prints the errors per file and
# their total. It writes nothing the build uses (outputs go to target/fulltree-*).
cd "$(dirname "$0")/.."
T=target
rm -rf $T/fulltree-kt
FULLTREE=1 mvn -q -B -Pfulltree process-sources > $T/fulltree-kt.log 2>&1
# Kotlin writes nothing when any file fails: compile again without the failing files (up to
# three rounds) so that javac sees the Kotlin classes that do compile. Errors count from round 1.
cp $T/fulltree-kt.log $T/fulltree-kt-round.log
for round in 1 2 3 4 5; do
  failing=$(sed -n 's#^\[ERROR\] \S*\(src/main/java\|target/fulltree-src\)/\(\S*\.kt\): (.*#src/main/java/\2#p' $T/fulltree-kt-round.log | sort -u)
  [ -z "$failing" ] && break
  echo "$failing" >> $T/fulltree-kt-dropped.txt
  rm -rf $T/fulltree-src; mkdir -p $T/fulltree-src; cp -r src/main/java/. $T/fulltree-src/
  for f in $(sort -u $T/fulltree-kt-dropped.txt); do rm -f "$T/fulltree-src/${f#src/main/java/}"; done
  FULLTREE=1 mvn -q -B -Pfulltree-kt process-sources > $T/fulltree-kt-round.log 2>&1
done
rm -f $T/fulltree-kt-dropped.txt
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
