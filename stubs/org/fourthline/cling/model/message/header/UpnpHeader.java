// Stand-in for Cling's org.fourthline.cling.model.message.header.UpnpHeader (not the real library): the kind of search to run; the stand-in ignores its content.
package org.fourthline.cling.model.message.header;

public abstract class UpnpHeader {
}
