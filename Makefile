R = src/main/java/com/welvelia/FindMyChords/R.java
PUBLIC = target/res/values/public.xml

all: target/classes target/app.ap_

target/classes: $(R)
	javac -d $@ $(R)

# Gives each resource the id that R.java gives it.
$(PUBLIC): $(R)
	mkdir -p $(@D)
	awk 'BEGIN { print "<resources>" } /class/ { t = $$5 } / int / { n = $$4; if (t == "style") gsub("_", ".", n); \
	printf "<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, n, $$6 } END { print "</resources>" }' $(R) > $@

target/app.ap_: $(PUBLIC) AndroidManifest.xml $(shell find res)
	aapt package -f -M AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
	-S target/res -S res -F $@

test: all
	aapt dump resources target/app.ap_ | awk 'FNR == NR { if (/class/) t = $$5; \
	if (/ int /) w["com_welvelia_FindMyChords:" t "/" $$4 ":"] = sprintf("0x%08x", $$6); next } \
	$$1 == "resource" { gsub(/\./, "_", $$3); h[$$3] = $$2 } \
	END { for (k in w) if (h[k] == w[k]) p++; else { f++; print "FAIL " k } print p + 0 " passed, " f + 0 " failed"; exit f > 0 }' $(R) -

.PHONY: all test
