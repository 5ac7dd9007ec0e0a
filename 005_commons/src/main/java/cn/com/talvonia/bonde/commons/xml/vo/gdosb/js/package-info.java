/**
 * Places this package's JAXB-mapped elements in the given namespace, with local elements
 * namespace-qualified too.
 */
@XmlSchema(namespace = "http://www.chinatax.gov.cn/spec/", elementFormDefault = XmlNsForm.QUALIFIED)
package cn.com.talvonia.bonde.commons.xml.vo.gdosb.js;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
