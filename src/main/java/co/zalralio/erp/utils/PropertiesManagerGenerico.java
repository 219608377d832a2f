/*
 * Loads a properties file from the class path into one static Properties object, which the static
 * getProperty methods read. One constructor finds the file from a resource bundle's base name and
 * default locale, both looked up in the faces-config XML at ConstantesErp.RUTA_FACES_CONFIG. The
 * other constructor loads a given class-path resource directly. Each construction replaces the
 * shared properties, so the last one built is what every caller sees, and getProperty needs a
 * constructor to have run first.
 */
package co.zalralio.erp.utils;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PropertiesManagerGenerico implements Serializable {

    protected static Properties systemParameters;

    public PropertiesManagerGenerico(String resource, String lang) throws Exception {
        String urlResource = getUrlResource(resource);
        if (urlResource != null) {
            if (lang == null) {
                lang = getDefaultLocale();
            }
            // Example: base name "msg" with lang "es" loads "msg_es.properties" from the class
            // path.
            urlResource += "_" + lang + ".properties";
            // getResourceAsStream returns null when no such resource exists, and Properties.load
            // then throws.
            try (InputStream systemParametersFile = PropertiesManagerGenerico.class.getClassLoader().getResourceAsStream(urlResource)) {
                systemParameters = new Properties();
                systemParameters.load(systemParametersFile);
            }
        } else {
            // Reached when faces-config is absent or has no var matching resource.
            throw new Exception("No se encontro ningun recurso con el nombre " +  resource + " en el faces-config");
        }
    }

    public PropertiesManagerGenerico(String resource) throws Exception {
        try (InputStream systemParametersFile = PropertiesManagerGenerico.class.getClassLoader().getResourceAsStream(resource)) {
            systemParameters = new Properties();
            systemParameters.load(systemParametersFile);
        }

    }

    public static String getProperty(String property) {
        return getProperty(property, null);
    }

    public static String getProperty(String property,
            String defaultValue) {
        // Returns defaultValue when the key is absent; the one-argument form passes null.
        return systemParameters.getProperty(property, defaultValue);
    }

    public String getUrlResource(String varMsg) throws Exception {
        DocumentBuilderFactory  dbf = DocumentBuilderFactory.newInstance();
        // no se resuelven entidades ni DTD externos
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder db = dbf.newDocumentBuilder();
        File facesConfig = new File(ConstantesErp.RUTA_FACES_CONFIG);
        if (facesConfig.exists()) {
            Document doc = db.parse(facesConfig);
            Element topLevelElement = doc.getDocumentElement();
            // The i-th var element is paired with the i-th base-name element by document position,
            // so the two lists must line up one for one.
            NodeList varNames = topLevelElement.getElementsByTagName("var");
            NodeList baseNames = topLevelElement.getElementsByTagName("base-name");
            for (int i = 0; i < varNames.getLength(); i++) {
                NodeList varName = varNames.item(i).getChildNodes();
                if (varName != null && varName.getLength() > 0) {
                    Node nodeText = varName.item(0);
                    // The var's first child must be a text node exactly equal to varMsg, so
                    // whitespace around the name inside the element prevents a match.
                    if (nodeText != null && nodeText.getNodeType() == Node.TEXT_NODE && varMsg.equals(nodeText.getNodeValue())) {
                        if (baseNames.getLength() > i) {
                            Node baseName = baseNames.item(i);
                            if (baseName != null) {
                                NodeList childNodes = baseName.getChildNodes();
                                if (childNodes != null && childNodes.getLength() > 0) {
                                    Node baseNameText = childNodes.item(0);
                                    if (baseNameText != null && baseNameText.getNodeType() == Node.TEXT_NODE) {
                                        return baseNameText.getNodeValue();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public String getDefaultLocale() throws Exception {
        DocumentBuilderFactory  dbf = DocumentBuilderFactory.newInstance();
        // no se resuelven entidades ni DTD externos
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder db = dbf.newDocumentBuilder();
        File facesConfig = new File(ConstantesErp.RUTA_FACES_CONFIG);
        if (facesConfig.exists()) {
            Document doc = db.parse(facesConfig);
            Element topLevelElement = doc.getDocumentElement();
            NodeList defaultLocales = topLevelElement.getElementsByTagName("default-locale");
            // Returns the text of the first default-locale element whose first child is text, or
            // null when the file is absent or no such element has text.
            for (int i = 0; i < defaultLocales.getLength(); i++) {
                NodeList defaultLocale = defaultLocales.item(i).getChildNodes();
                if (defaultLocale != null && defaultLocale.getLength() > 0) {
                    Node nodeText = defaultLocale.item(0);
                    if (nodeText != null && nodeText.getNodeType() == Node.TEXT_NODE) {
                        return nodeText.getNodeValue();
                    }
                }
            }
        }
        return null;
    }


}
