// Stand-in for the Sesame bridge library's connection callback (no registry serves the library).
package ninja.sesame.lib.bridge.v1;

public interface SesameInitOnComplete {

    void onConnect();

    void onDisconnect();
}
