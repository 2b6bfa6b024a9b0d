/*
 * Stand-in for the ksoap2 library (org.ksoap2), which Maven Central does not serve: a small SOAP 1.1
 * client with only the members that SmartVan calls. The envelope holds the request (bodyOut) and,
 * after HttpTransportSE.call, the answer's body element (bodyIn) or its fault.
 */
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
