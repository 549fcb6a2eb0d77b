/*
 * Each constant owns a single shared RequestData handler supplying its headers and body encoding.
 */
package app.network;

public enum ContentType 
{
    APPLICATION_JSON(new JsonRequestData()),
    FORM_URL_ENCODED(new FormRequestData());

    public final RequestData handler;

    ContentType(RequestData handler) 
    {
        this.handler = handler;
    }
}
