#!/usr/bin/env python3
"""Copies an unpacked AAR's res/ to OUT, rewritten so that Debian's aapt (v1) links it.

Usage: fix_res.py SRC_RES OUT_RES
AAPT2-era XML that aapt v1 rejects is rewritten: <id name=x/> items, <macro> definitions
(inlined where used), formats on re-declared framework attrs in styleables, fraction dimens,
forward @id/x references outside values/, API 30+ qualified folders, and android:lStar.
"""
import os, re, shutil, sys

src, out = sys.argv[1], sys.argv[2]
if os.path.exists(out):
    shutil.rmtree(out)


def api_level(folder):
    m = re.search(r'-v(\d+)(?:-|$)', folder)
    return int(m.group(1)) if m else 0


macros = {}
for folder in os.listdir(src):
    if folder.startswith('values'):
        for name in os.listdir(os.path.join(src, folder)):
            text = open(os.path.join(src, folder, name), encoding='utf-8').read()
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                macros[m.group(1)] = m.group(2).strip()


def fix_values(text):
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def styleable(m):
        body = m.group(0)
        body = re.sub(r'<attr (?:format="[^"]*" )?name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', body)
        body = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', body)
        body = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', body)
        return body
    return re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)


def fix_other(text):
    text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
    return re.sub(r'"@id/', '"@+id/', text)


for folder in os.listdir(src):
    if api_level(folder) >= 30:
        continue
    os.makedirs(os.path.join(out, folder), exist_ok=True)
    for name in os.listdir(os.path.join(src, folder)):
        path = os.path.join(src, folder, name)
        target = os.path.join(out, folder, name)
        if not name.endswith('.xml'):
            shutil.copyfile(path, target)
            continue
        text = open(path, encoding='utf-8').read()
        for key, value in macros.items():
            text = text.replace('@macro/' + key, value)
        text = fix_values(text) if folder.startswith('values') else fix_other(text)
        open(target, 'w', encoding='utf-8').write(text)
