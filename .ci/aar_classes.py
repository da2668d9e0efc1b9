#!/usr/bin/env python3
"""Unpacks the classes.jar of each AAR in a folder into the class output folder: aar_classes.py AAR_DIR OUT_DIR."""
import io
import os
import sys
import zipfile

aar_dir, out = sys.argv[1], sys.argv[2]
for name in sorted(os.listdir(aar_dir)):
    if name.endswith(".aar"):
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
            if "classes.jar" in aar.namelist():
                zipfile.ZipFile(io.BytesIO(aar.read("classes.jar"))).extractall(out)
