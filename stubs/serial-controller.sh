#!/bin/sh
# Stand-in for the serial controller, a device: makes a pty linked at $1 (default /dev/ttyUSB0)
# with socat, whose other end runs stubs/SerialController.java on the project $2 (default
# projects/demo.xml). Stop it with Ctrl-C.
cd "$(dirname "$0")/.." || exit 1
if [ "$1" = --relay ]; then
	exec java -cp "target/classes:$(cat target/classpath)" stubs/SerialController.java "$2"
fi
[ -f target/classpath ] || mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath || exit 1
exec socat pty,raw,echo=0,link="${1:-/dev/ttyUSB0}" EXEC:"stubs/serial-controller.sh --relay ${2:-projects/demo.xml}"
